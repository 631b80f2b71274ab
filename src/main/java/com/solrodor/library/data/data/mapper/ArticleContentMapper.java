/*
 * Turns parsed article pieces into the single Content model. The pieces are paragraphs, images,
 * videos, photo galleries, lead videos, tweets and Instagram posts, and each has its own map
 * overload that fills a Content.ContentBuilder with the fields that type carries. Image mapping is
 * the only one with a choice to make: it asks ImageAlternatesUtil for a preferred alternate and
 * builds the URL from a template when it can. The image, video, tweet and Instagram overloads call
 * verifyMandatoryFields on their input before reading it, so a missing required field surfaces
 * from that call rather than later.
 */
package com.solrodor.library.data.data.mapper;

import android.content.Context;
import android.text.TextUtils;

import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.InstagramContentType;
import com.solrodor.library.data.data.Paragraph;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerLeadVideoContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.data.data.ServerVideoContentType;
import com.solrodor.library.data.data.TwitterContentType;
import com.solrodor.library.utils.ImageAlternatesUtil;

public class ArticleContentMapper implements ContentMapper {
    /**
     * Created once per mapper from the Context passed to the constructor and used only to pick an
     * image alternate.
     */
    private ImageAlternatesUtil imageAlternatesUtil;


    public ArticleContentMapper(Context context) {
        this.imageAlternatesUtil = new ImageAlternatesUtil(context);
    }


    @Override
    public Content map(Paragraph paragraph) {
        // Only the type and the text nested under data.attributes are copied, and no verification
        // call runs first.
        return new Content.ContentBuilder()
                .setArticleContentType(paragraph.getType())
                .setText(paragraph.getData().getAttributes().getText())
                .build();
    }


    @Override
    public Content map(ServerImageContentType imageContentType) {
        imageContentType.verifyMandatoryFields();

        ServerImageContentType.ImageData imageData = imageContentType.getData();
        ServerImageContentType.Attributes attributes = imageData.getAttributes();
        ServerImageContentType.Links linksImageData = imageData.getLinks();

        // findAlternate chooses from the image's alternate list, and a null result sends the
        // mapping to the original image below.
        ServerImageContentType.Alternate alternate = imageAlternatesUtil.findAlternate(attributes.getAlternateList());

        String urlLink;
        int imageHeight;
        int imageWidth;

        // The template branch needs both an alternate and a non-empty template URL. Otherwise the
        // plain URL is used with the image's own width and height, so the stored size always
        // belongs to the chosen URL.
        if (alternate != null && !TextUtils.isEmpty(linksImageData.getTemplateUrl())) {
            // The crop value fills the template's format specifier, so a template "img/%s.jpg"
            // with crop "wide" gives "img/wide.jpg", and the alternate's own dimensions go with
            // it.
            urlLink = String.format(linksImageData.getTemplateUrl(), alternate.getCrop());
            imageWidth = alternate.getWidth();
            imageHeight = alternate.getHeight();
        } else {
            urlLink = linksImageData.getUrl();
            imageHeight = attributes.getHeight();
            imageWidth = attributes.getWidth();
        }


        return new Content.ContentBuilder()
                .setArticleContentType(imageContentType.getType())
                .setCaption(attributes.getCaption())
                .setImageSrc(urlLink)
                .setImageWidth(imageWidth)
                .setImageHeight(imageHeight)
                .build();
    }


    @Override
    public Content map(ServerVideoContentType videoContentType) {
        videoContentType.verifyMandatoryFields();

        return new Content.ContentBuilder()
                .setArticleContentType(ContentType.VIDEO.getName())
                .setTitle(videoContentType.getTitle())
                .setVideoId(videoContentType.getVideoId())
                .setVideoSubType(videoContentType.getVideoType())
                .build();
    }


    @Override
    public Content map(ServerPhotoGalleryContentType photoGalleryContentType) {

        ServerPhotoGalleryContentType.PhotoGalleryData photoGalleryData = photoGalleryContentType.getData();

        // Caption and image source come from the gallery's lead image; the individual gallery
        // items are not part of this Content.
        return new Content.ContentBuilder()
                .setArticleContentType(ContentType.PHOTO_GALLERY.getName())
                .setCaption(photoGalleryData.getLeadImageCaption())
                .setImageSrc(photoGalleryData.getLeadImageUrl())
                .setTitle(photoGalleryData.getAttributes().getTitle())
                .build();
    }


    @Override
    public Content map(ServerLeadVideoContentType serverLeadVideoContentType) {
        // Mapped like a regular video, except the URL becomes the image source so the stored video
        // carries a preview image.
        return new Content.ContentBuilder()
                .setArticleContentType(ContentType.VIDEO.getName())
                .setImageSrc(serverLeadVideoContentType.getUrl())
                .setTitle(serverLeadVideoContentType.getTitle())
                .setVideoId(serverLeadVideoContentType.getVideoId())
                .setVideoSubType(serverLeadVideoContentType.getVideoType())
                .build();
    }


    @Override
    public Content map(TwitterContentType twitterContentType) {
        twitterContentType.verifyMandatoryFields();

        return new Content.ContentBuilder()
                .setArticleContentType(twitterContentType.getType())
                .setTweetId(twitterContentType.getData().getAttributes().getTweetId())
                .build();
    }


    @Override
    public Content map(InstagramContentType instagramContentType) {
        instagramContentType.verifyMandatoryFields();
        return new Content.ContentBuilder()
                .setArticleContentType(instagramContentType.getType())
                .setInstagramId(instagramContentType.getData().getAttributes().getInstagramId())
                .build();
    }

}
