// Stand-in for MoPub (ViewBinder): the layout and view ids a native ad is drawn into.
package com.mopub.nativeads;

public class ViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int mainImageId;
    public final int iconImageId;
    public final int callToActionId;
    public final int privacyInformationIconImageId;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        mainImageId = builder.mainImageId;
        iconImageId = builder.iconImageId;
        callToActionId = builder.callToActionId;
        privacyInformationIconImageId = builder.privacyInformationIconImageId;
    }

    /**
     * This stub's builder has no extras map and no addExtra or addExtras methods, which MoPub's
     * ViewBinder provides for binding ids beyond the standard views.
     */
    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int mainImageId;
        private int iconImageId;
        private int callToActionId;
        private int privacyInformationIconImageId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder textId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            this.privacyInformationIconImageId = privacyInformationIconImageId;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
