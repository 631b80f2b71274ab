// Stand-in for MoPub (RequestParameters): the keywords sent with a native ad request.
package com.mopub.nativeads;

public class RequestParameters {
    private final String keywords;

    private RequestParameters(String keywords) {
        this.keywords = keywords;
    }

    public static final class Builder {
        private String keywords;

        public Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(keywords);
        }
    }
}
