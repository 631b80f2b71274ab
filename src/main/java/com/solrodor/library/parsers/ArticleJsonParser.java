package com.solrodor.library.parsers;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleFlags;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.CompositeId;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.ArticleSo;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.LeadMedia;
import com.solrodor.library.data.data.LeadMediaContent;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerLeadVideoContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.data.data.mapper.ContentMapper;
import com.solrodor.library.data.data.tacos.ArticleType;
import com.solrodor.library.data.jobs.ArticleContentProcessorJob;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.data.network.request.ArticleContentCache;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parses article JSON payloads and saves them to the database.
 */
public class ArticleJsonParser {
    public static final String TAG = ArticleJsonParser.class.getSimpleName();

    private final Gson gson;

    private final ObjectGraph objectGraph;
    private final Map<String, Pair<Integer, String>> verificationHashes;
    private ArticleTypeHelper articleTypeHelper;
    private ContentTypeHelper contentTypeHelper;
    private PhotoGalleryContentTypeHelper photoGalleryHelper;
    private ContentJobManager jobManager;
    private ContentMapper contentMapper;

    public ArticleJsonParser() {
        this(null);
    }

    /**
     * A null map means no article counts as cached, so every article is saved in full.
     */
    public ArticleJsonParser(Map<String, Pair<Integer, String>> verificationHash) {
        this.gson = new Gson();
        this.objectGraph = new ObjectGraph();
        if (verificationHash != null) {
            this.verificationHashes = verificationHash;
        } else {
            this.verificationHashes = Collections.emptyMap();
        }
        articleTypeHelper = objectGraph.get(ArticleTypeHelper.class);
        contentTypeHelper = objectGraph.get(ContentTypeHelper.class);
        photoGalleryHelper = objectGraph.get(PhotoGalleryContentTypeHelper.class);
        jobManager = objectGraph.get(ContentJobManager.class);
        contentMapper = objectGraph.get(ContentMapper.class);
    }

    public String parseReader(JsonReader reader, String tacoKey) throws Exception {
        MirrorDatabaseHelper dbhelper = objectGraph.get(MirrorDatabaseHelper.class);
        SQLiteDatabase writeDB = dbhelper.getWritableDatabase();
        return saveReader(writeDB, reader, tacoKey);
    }

    public String saveReader(SQLiteDatabase writeDB, JsonReader reader, String tacoKey) throws Exception {
        JsonElement articleJelement = new JsonParser().parse(reader);
        // Saves at order 0 with an empty immutable flag list. That is safe only because removeFlag
        // finds nothing to remove in an empty list.
        return saveArticle(writeDB, articleJelement, 0, tacoKey, Collections.emptyList());
    }

    /**
     * Saves the content contained in the 'data' at second level.
     * <p/>
     * A JSON response will be:
     * <p/>
     * <pre>
     * {
     *     "data": {
     *         "type": "news",
     *         "id": "xxxx-xxxx-xx",
     *         "attributes": { ... }
     *     },
     *     "included": []
     * }
     * </pre>
     * <p/>
     * Parsing logic relays on:
     * <ul>
     * <li>'data.type' to decide if parsing of {@link ArticleSo}</li>
     * <li>'data.attributes.leadMedia' is parsed to the {@link LeadMedia} of the {@link ArticleSo}.</li>
     * <li>'included' would have the complex types separately included in the payload. Like content details.</li>
     * </ul>
     * 
     * @param writeDB
     *            {@link SQLiteDatabase} to use to save the content
     * @param jArticle
     *            A {@link JsonElement} containing the payload for this content.
     * @param order
     *            the order of the article content being saved inside the tacos
     * @param tacoKey
     *            the tacos id for the content to be saved.
     * @param flags
     *            the list of articles already cached in database; the entry of an unchanged article is removed.
     * @return The article id
     */
    public String saveArticle(SQLiteDatabase writeDB, JsonElement jArticle, int order, String tacoKey,
            List<ArticleFlags> flags) throws Exception {

        // A non-object root, or a missing "data" or "type", throws. Batch callers catch this per
        // article.
        JsonObject jArticleObjRoot = jArticle.getAsJsonObject();

        JsonElement jData = jArticleObjRoot.get("data");
        if (jData == null) {
            throw new JsonParseException("Empty TAG_DATA");
        }

        JsonObject jArticleObjData = jData.getAsJsonObject();

        String contentType = jArticleObjData.get("type").getAsString();

        // The type check runs before Gson deserialization, so unsupported types never reach the
        // adapter.
        if (!isSupportedContentType(contentType)) {
            throw new JsonParseException("Unsupported content type: " + contentType);
        }

        JsonElement jExtras = jArticleObjRoot.get("included"); // Content extras

        // Parse article. Will throw error if something goes wrong
        ArticleSo article = gson.getAdapter(ArticleSo.class).fromJsonTree(jArticle);
        // Validation runs before lead media parsing. An article missing an id or any of its three
        // dates is rejected before anything is written.
        validateMandatoryFields(article);

        JsonObject jArticleObjDataAttrs = jArticleObjData.get("attributes").getAsJsonObject(); // 'data' has the 'attributes' map
        // "leadMedia" must be present, but it may be JSON null, which gives type NONE.
        article.setLeadMedia(parseLeadMedia(jArticleObjDataAttrs.get("leadMedia")));

        String id = article.getArticleId();
        // This check repeats the validated id check and stays as a guard before the hash lookup.
        if (TextUtils.isEmpty(id)) {
            throw new JsonParseException("Invalid empty field: ArticleSo#getArticleId()");
        }

        final Pair<Integer, String> currentHash = verificationHashes.get(id);
        // A hash match means the content is unchanged. Only the order is refreshed, and its flag
        // is removed, so any flags left over mark stale cached articles.
        if (hasMatchingHash(article, currentHash)) {
            // duplicate article
            updateArticleState(writeDB, article, tacoKey, order, flags);
        } else {
            this.saveArticleContent(writeDB, order, tacoKey, contentType, jExtras, article);
        }

        return id;
    }

    /**
     * Updates the order of an unchanged cached article and removes its flag from the list.
     */
    private void updateArticleState(SQLiteDatabase writeDB, ArticleSo article, String tacoKey, int order,
            List<ArticleFlags> flags) {
        // update order
        updateArticleOrder(writeDB, article, tacoKey, order);
        // Remove flag from the list
        removeFlag(flags, article.getArticleId(), tacoKey);
    }

    private void removeFlag(List<ArticleFlags> flags, String articleId, String tacoKey) {
        Iterator<ArticleFlags> iterator = flags.iterator();
        while (iterator.hasNext()) {
            ArticleFlags articleFlag = iterator.next();
            // Only the first matching article and taco pair is removed.
            if (articleFlag.getArticleId().equals(articleId) && articleFlag.getTacoKey().equals(tacoKey)) {
                iterator.remove();
                break;
            }
        }
    }

    private void updateArticleOrder(SQLiteDatabase writeDB, ArticleSo article, String tacoKey, int order) {
        articleTypeHelper.updateArticleOrder(writeDB, article.getArticleId(), tacoKey, order);
    }

    /**
     * Saves article content.
     * 
     * @param writeDB
     *            {@link SQLiteDatabase} to use to save the content
     * @param order
     *            Relative order of this article content, inside its tacos.
     * @param tacoKey
     *            the tacos id for the content to be saved.
     * @param contentType
     *            The content type
     * @param jExtras
     *            The 'included' content of the payload
     * @param article
     *            The parsed article
     */
    public void saveArticleContent(SQLiteDatabase writeDB, int order, String tacoKey, String contentType,
            JsonElement jExtras, ArticleSo article) {
        // Save content
        CompositeId idTuple = articleTypeHelper.save(writeDB, article, contentType, tacoKey, order);

        // Save article lead media
        LeadMedia leadMedia = article.getLeadMedia();
        String articleId = article.getArticleId();
        // If the lead media type is not image, video or gallery, nothing is saved here.
        saveLeadMediaContent(writeDB, idTuple, leadMedia.getLeadMediaContent(), articleId, tacoKey);

        // For news and opinion articles, store the included content and process it in background
        if (isNewsOrOpinion(contentType)) {
            int jobPriority = 0;
            // The comparison ignores case. Top stories jobs get 500; all others get 0.
            if (tacoKey.equalsIgnoreCase(TacoHelper.TOP_STORIES_CONTAINER_KEY)) {
                // Highest priority for top news articles
                jobPriority = 500;
            }

            // For news and opinion articles, "included" must be present, or this throws a
            // NullPointerException.
            String payload = jExtras.toString();
            // Save the big content in database
            ArticleContentCache.storeContent(writeDB, idTuple.prefixed_id, payload);

            // Add the job for content generation, after all other lead media has been processed
            ArticleContentProcessorJob job = new ArticleContentProcessorJob(jobPriority, tacoKey, articleId, idTuple,
                    true);
            // The job is queued after the content is stored, so it can read the payload under
            // prefixed_id.
            jobManager.addJobInBackground(job);
        }
    }

    public static boolean isNewsOrOpinion(String contentType) {
        return contentType.equalsIgnoreCase(ArticleType.NEWS.getValue())
                || contentType.equalsIgnoreCase(ArticleType.OPINION.getValue());
    }

    private static boolean isSupportedContentType(String contentType) {
        return contentType.equalsIgnoreCase(ArticleType.NEWS.getValue())
                || contentType.equalsIgnoreCase(ArticleType.OPINION.getValue())
                || contentType.equalsIgnoreCase(ArticleType.LIVE_EVENT.getValue())
                || contentType.equalsIgnoreCase(ArticleType.LIVE_EVENT_CLONE.getValue());
    }

    /**
     * Checks whether the cached hash matches the content hash of the article.
     */
    private boolean hasMatchingHash(ArticleSo article, Pair<Integer, String> currentHash) {

        if (currentHash != null) {
            // An empty stored hash never matches, so such articles are always saved again.
            return !TextUtils.isEmpty(currentHash.second) && currentHash.second.equals(article.getContentHash());
        }
        return false;
    }

    private CompositeId saveContent(SQLiteDatabase writeDB, Content content, String articleId, String tacoKey,
            CompositeId articleFK, int order) {
        return contentTypeHelper.save(writeDB, content, articleId, tacoKey, articleFK, order);
    }

    /**
     * Process lead media content.
     * 
     * @param writeDB
     *            DB to use to store this object
     * @param articleFK
     *            Article FK to link to this new object
     * @param leadMediaContent
     *            Lead media content already deserialized
     * @param articleId
     *            the article id
     * @param tacoKey
     *            the tacos id
     */
    private void saveLeadMediaContent(SQLiteDatabase writeDB, CompositeId articleFK,
            LeadMediaContent leadMediaContent, String articleId, String tacoKey) {
        // Save formatted lead media
        CompositeId leadMediaFk = null;
        Content leadMedia = null;

        if (leadMediaContent instanceof ServerImageContentType) {
            ServerImageContentType imageServerType = (ServerImageContentType) leadMediaContent;
            leadMedia = contentMapper.map(imageServerType);
            // Lead media rows use order -1, which keeps them apart from ordered body content.
            leadMediaFk = saveContent(writeDB, leadMedia, articleId, tacoKey, articleFK, -1);

        } else if (leadMediaContent instanceof ServerLeadVideoContentType) {
            ServerLeadVideoContentType leadVideo = (ServerLeadVideoContentType) leadMediaContent;
            leadMedia = contentMapper.map(leadVideo);
            leadMediaFk = saveContent(writeDB, leadMedia, articleId, tacoKey, articleFK, -1);

        } else if (leadMediaContent instanceof ServerPhotoGalleryContentType) {
            // Save lead gallery
            ServerPhotoGalleryContentType serverGalleryContent = (ServerPhotoGalleryContentType) leadMediaContent;
            leadMedia = contentMapper.map(serverGalleryContent);
            leadMediaFk = saveContent(writeDB, leadMedia, articleId, tacoKey, articleFK, -1);

            // Save gallery elements
            photoGalleryHelper.save(writeDB, serverGalleryContent, leadMediaFk, -1);
        }
    }

    /**
     * Parse leadMedia.
     * 
     * @param jLeadMedia
     *            The lead media json object.
     * @return {@link LeadMedia} will images or video.
     * @throws IOException
     *             If error occurs during deserialization.
     */
    private LeadMedia parseLeadMedia(JsonElement jLeadMedia) throws IOException {
        if (jLeadMedia == null) {
            throw new IOException("leadMedia must be present");
        }

        LeadMedia leadMedia = new LeadMedia();

        String imageUrl = null, largeImageUrl = null;
        LeadMediaContent leadMediaContent = null;

        LeadMedia.LeadMediaType type = getLeadMediaType(jLeadMedia);
        leadMedia.setLeadMediaType(type);

        // For NONE, or a type fromName does not match, the URLs and content stay null.
        if (LeadMedia.LeadMediaType.IMAGE.equals(type)) {
            ServerImageContentType imageLeadMedia = gson.getAdapter(ServerImageContentType.class)
                    .fromJsonTree(jLeadMedia);

            imageUrl = imageLeadMedia.getData().getLinks().getThumbnailUrl();// note this is not a typo (image url = thumbnail url)
            largeImageUrl = imageLeadMedia.getData().getLinks().getUrl();

            leadMediaContent = imageLeadMedia;// We save the image content itself

        } else if (LeadMedia.LeadMediaType.VIDEO.equals(type)) {
            ServerLeadVideoContentType videoLeadMedia = gson.getAdapter(ServerLeadVideoContentType.class)
                    .fromJsonTree(jLeadMedia);
            imageUrl = videoLeadMedia.getThumbnailUrl();
            largeImageUrl = videoLeadMedia.getUrl();

            leadMediaContent = videoLeadMedia;// We save the video content itself

        } else if (LeadMedia.LeadMediaType.GALLERY.equals(type)) {
            ServerPhotoGalleryContentType galleryLeadMedia = gson.getAdapter(ServerPhotoGalleryContentType.class)
                    .fromJsonTree(jLeadMedia);
            imageUrl = galleryLeadMedia.getData().getThumbnailImageUrl();
            largeImageUrl = galleryLeadMedia.getData().getLeadImageUrl();

            leadMediaContent = galleryLeadMedia;// We save the gallery content itself
        }

        leadMedia.setSmallImageUrl(imageUrl);
        leadMedia.setLargeImageUrl(largeImageUrl);
        leadMedia.setLeadMediaContent(leadMediaContent);

        return leadMedia;
    }

    /**
     * Gets the lead media type.
     * 
     * @param jLeadMedia
     *            the lead media json element
     * @return the lead media type
     */
    private LeadMedia.LeadMediaType getLeadMediaType(JsonElement jLeadMedia) {
        // A present but non-object, non-null value makes getAsJsonObject throw.
        if (jLeadMedia.isJsonNull()) {
            return LeadMedia.LeadMediaType.NONE;
        } else {
            JsonObject item = jLeadMedia.getAsJsonObject();
            String type = item.get("data").getAsJsonObject().get("type").getAsString();
            return LeadMedia.LeadMediaType.fromName(type);
        }
    }

    /**
     * Method used for performing additional validation of parsed {@link ArticleSo}
     * 
     * @param article
     *            {@link ArticleSo} item to be validated
     * @throws IOException
     *             in case required field is empty
     */

    private void validateMandatoryFields(ArticleSo article) throws IOException {
        final String[] requiredTextFields = { article.getArticleId(), article.getLastModifiedDate(),
                article.getPublishedDate(), article.getCreatedDate() };
        for (int i = 0; i < requiredTextFields.length; i++) {
            final String textField = requiredTextFields[i];
            if (TextUtils.isEmpty(textField)) {
                // The index tells which field failed: 0 id, 1 last modified, 2 published, 3
                // created.
                throw new IOException("Missing mandatory field [" + i + "]: " + textField);
            }
        }
    }

    public static String getArticleIdOrDefault(JsonElement jArticle, String orDefault) {
        try {
            // At root level it supposed to have data
            JsonObject jRootObject = jArticle.getAsJsonObject();
            // Any failure, including a null jArticle, falls through to the default.
            return jRootObject.getAsJsonObject("data").get("id").getAsString();

        } catch (Exception e) {
            // jArticle is not a json object or does not contain data
        }
        return orDefault;
    }
}
