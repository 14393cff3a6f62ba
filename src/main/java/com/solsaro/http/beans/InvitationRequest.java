/*
 * Invitation payload: an initiator and a recipient, each an InvitationUser, plus a list of body
 * strings. All are private and reached through getters and setters.
 */
package com.solsaro.http.beans;

import java.util.List;

/**
 * 邀请其他用户发送消息的实体模型
 * 
 * */
public class InvitationRequest {
    private InvitationUser initiator;
    private InvitationUser recipient;
    /**
     * A list of strings rather than a single text, and null until setBody is called.
     */
    private List<String> body;

    public InvitationUser getInitiator() {
        return initiator;
    }

    public void setInitiator(InvitationUser initiator) {
        this.initiator = initiator;
    }

    public InvitationUser getRecipient() {
        return recipient;
    }

    public void setRecipient(InvitationUser recipient) {
        this.recipient = recipient;
    }

    public List<String> getBody() {
        return body;
    }

    public void setBody(List<String> body) {
        this.body = body;
    }

}
