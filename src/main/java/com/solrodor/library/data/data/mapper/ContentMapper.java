/*
 * Declares the conversion from each parsed article piece type to the shared Content model, one
 * overload per type, so a caller picks the conversion by the static type of what it parsed. The
 * content processing job obtains its implementation from ObjectGraph.
 */
package com.solrodor.library.data.data.mapper;

import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.InstagramContentType;
import com.solrodor.library.data.data.Paragraph;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerLeadVideoContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.data.data.ServerVideoContentType;
import com.solrodor.library.data.data.TwitterContentType;

public interface ContentMapper {
    Content map(Paragraph paragraph);
    Content map(ServerImageContentType imageContentType);
    Content map(ServerVideoContentType videoContentType);
    Content map(ServerPhotoGalleryContentType photoGalleryContentType);
    Content map(ServerLeadVideoContentType serverLeadVideoContentType);
    Content map(TwitterContentType twitterContentType);
    Content map(InstagramContentType instagramContentType);
}
