/*
 * Immutable record of a user signed in through a channel. GuopanChannel sets id and channelUserId
 * from Guopan's account, channelId to guopan, and productCode to the configured app id.
 */
package com.belsanex.cn.ganga.helper;

/** A user signed in through a channel. */
public class SFOnlineUser {
    /**
     * The channel's numeric account id, kept apart from channelUserId, which is the channel's
     * string uid.
     */
    private final long id;
    private final String channelId;
    private final String channelUserId;
    private final String productCode;
    /**
     * GuopanChannel gets a new token at each login. An empty token makes the SDK server's login
     * check fail, as RulesTest shows.
     */
    private final String token;

    public SFOnlineUser(long id, String channelId, String channelUserId, String productCode, String token) {
        this.id = id;
        this.channelId = channelId;
        this.channelUserId = channelUserId;
        this.productCode = productCode;
        this.token = token;
    }

    public long getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "SFOnlineUser{id=" + id + ", channelId=" + channelId + ", channelUserId=" + channelUserId
                + ", productCode=" + productCode + ", token=" + token + "}";
    }
}
