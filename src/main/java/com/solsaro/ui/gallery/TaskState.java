/*
 * Five final int task codes, SUCCESS, FAILURE, ISRUNING, PAUSE and EXCEPITON, numbered
 * consecutively from 0x1111.
 */
package com.solsaro.ui.gallery;

public final class TaskState {
    public static final int SUCCESS = 0x1111;
    public static final int FAILURE = 0x1112;
    public static final int ISRUNING = 0x1113;
    public static final int PAUSE = 0x1114;
    public static final int EXCEPITON = 0x1115;

}
