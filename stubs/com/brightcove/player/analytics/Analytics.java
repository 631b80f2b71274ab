// Stand-in for the Brightcove player (Analytics): the player's analytics plug-in; with no analytics service here it only keeps its settings.
package com.brightcove.player.analytics;

public class Analytics {
    private String account;
    private String source;
    private String destination;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
