package com.solsaro.ui.gallery;

import java.io.Serializable;

/**
 * One picture of a pick or preview list. type 0: already on the server (url); type 1: a local
 * file (filePath).
 */
public class MediaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public String url;
    public String filePath;
    public boolean select;

    public MediaInfo() {
    }

    public MediaInfo(String filePath) {
        this.type = 1;
        this.filePath = filePath;
    }

    /**
     * What an image loader shows for this item: the url, or the local file.
     */
    public String getUri() {
        return type == 0 ? url : "file://" + filePath;
    }
}
