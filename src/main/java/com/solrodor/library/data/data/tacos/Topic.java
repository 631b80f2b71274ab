package com.solrodor.library.data.data.tacos;

/**
 * One entry of "topicsOrder": a topic key and the key of its group, read by Gson.
 */
public class Topic {

    /**
     * Both keys stay null when the JSON entry lacks them.
     */
    private String topicKey;
    private String topicGroupKey;

    public String getTopicKey() {
        return topicKey;
    }

    public String getTopicGroupKey() {
        return topicGroupKey;
    }
}
