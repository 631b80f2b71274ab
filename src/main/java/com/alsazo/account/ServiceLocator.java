/*
 * Static registry that builds the module's services on demand and wires each one to the others it
 * depends on. init must run first: it stores the application context and the SDK key and secret,
 * and getGigyaSdk throws without a context and key. Most getters create their object on the first
 * call and return that same object afterwards, while the create methods build a new instance on
 * every call.
 */
package com.alsazo.account;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServiceLocator {

    private static boolean debugEnabled = false;
    /**
     * Key and secret stay null until init; getGigyaSdk checks the key but not the secret.
     */
    private static String gigyaKey = null;
    private static String gigyaSecret = null;
    private static String nicknameServiceUrl = "https://accounts.example/api/";
    private static com.gigya.socialize.android.GSAPI gigyaSdk;
    private static Context context;
    private static List<SocialNetwork> socialProviders;
    private static UserStore accountRepository;
    private static RegisterFormFields fieldRepository;
    private static DateFormatter dateFormatter;
    private static ImageLoader imageLoader;
    private static RegistrationTokenStore progressTracker;
    private static Navigator progressController;
    private static SocialLoginServiceProvider loginServiceProvider;
    private static SubmitterProvider submitterProvider;
    private static ForgotPasswordApi resetApi;
    private static com.alsazo.commenting.CommentService commentService;
    private static com.alsazo.commenting.cache.CacheFactory cacheFactory;

    /**
     * Sets the module up; the app calls it once at its start, before anything else of the module.
     */
    public static void init(Context appContext, String apiKey, String apiSecret) {
        // Only the application context is kept, so an activity passed in is not held beyond its
        // own lifetime.
        context = appContext.getApplicationContext();
        gigyaKey = apiKey;
        gigyaSecret = apiSecret;
    }

    /**
     * Points the nickname check at another server than the placeholder address.
     */
    public static void setNicknameServiceUrl(String baseUrl) {
        // Takes effect for every later call to getNicknameServiceUrl.
        nicknameServiceUrl = baseUrl;
    }

    static String getNicknameServiceUrl() {
        return nicknameServiceUrl;
    }

    static SocialLoginServiceProvider getLoginServiceProvider() {
        return loginServiceProvider;
    }

    static SubmitterProvider getSubmitterProvider() {
        return submitterProvider;
    }

    /**
     * Builds a new AccountManager on each call. It shares the cached store, navigator and reset
     * API, but gets a fresh SocialRepository and ActivityLauncher.
     */
    static AccountManager createAccountService() {
        return new AccountManager(createSocialRepository(),
                                  createActivityLauncher(),
                                  getAccountRepository(),
                                  getProgressController(),
                                  getResetApi());
    }

    private static ForgotPasswordApi getResetApi() {
        if (resetApi == null) {
            // Forces SDK setup, so this throws IllegalStateException if init has not run.
            resetApi = new ForgotPasswordServiceImpl(getGigyaSdk());
        }
        return resetApi;
    }

    private static Navigator getProgressController() {
        if (progressController == null) {
            // The navigator and the field repository are built on the same RegistrationTokenStore
            // from getProgressTracker.
            progressController = new LoadingController(getProgressTracker());
        }
        return progressController;
    }

    private static UserStore getAccountRepository() {
        if (accountRepository == null) {
            // Built with the stored context, which is null if init has not run.
            accountRepository = new UserPreferencesStore(getContext());
        }
        return accountRepository;
    }

    private static SocialRepository createSocialRepository() {
        return new SocialRepository(getAccountRepository());
    }

    public static ActivityLauncher createActivityLauncher() {
        return new DefaultActivityLauncher();
    }

    public static com.gigya.socialize.android.GSAPI getGigyaSdk() {
        // The context is checked before the key, so a missing init reports the context message.
        if (context == null) {
            throw new IllegalStateException("You need init ServiceLocator with a context");
        } else if (gigyaKey == null) {
            throw new IllegalStateException("You need init ServiceLocator with valid gigyaKey");
        }
        if (gigyaSdk == null) {
            // The SDK instance is set up once, on the first call after init; later calls reuse it
            // even if init runs again with another key.
            gigyaSdk = com.gigya.socialize.android.GSAPI.getInstance();
            gigyaSdk.initialize(context, gigyaKey, gigyaSecret);
        }
        return gigyaSdk;
    }

    public static DateFormatter getDateFormatter() {
        if (dateFormatter == null) {
            // One formatter for the whole module, used by every DateField.
            dateFormatter = new DefaultDateFormatter(getContext());
        }
        return dateFormatter;
    }

    static Context getContext() {
        return context;
    }

    public static List<SocialNetwork> getSocialProviders() {
        if (socialProviders == null) {
            // A fixed list of three networks; Arrays.asList gives a fixed-size list, so callers
            // cannot add or remove entries.
            socialProviders = Arrays.asList(SocialNetwork.FACEBOOK, SocialNetwork.TWITTER, SocialNetwork.GMAIL);
        }
        return socialProviders;
    }

    public static List<FormField> getRegistrationFields() {
        fieldRepository = getFieldRepository();
        return fieldRepository.getRequiredFields();
    }

    public static List<FormField> getProfileFields() {
        fieldRepository = getFieldRepository();
        return fieldRepository.getOptionalFields();
    }

    public static RegisterFormFields getFieldRepository() {
        if (fieldRepository == null) {
             // Shares the same token store and user store instances that the navigator and
             // AccountManager receive.
             fieldRepository = new RegistrationFieldsImpl(getProgressTracker(), getAccountRepository());
        }
        return fieldRepository;
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Picasso is optional; fall back to the default loader when it is not on the classpath
            if (isClassAvailable("com.squareup.picasso.Picasso")) {
               // Once a loader is chosen it is cached, so the classpath check runs only on the
               // first call.
               imageLoader = new PicassoImageLoader(context);
            } else {
               imageLoader = ImageLoader.DEFAULT;
            }
        }
        return imageLoader;
    }

    public static RegistrationTokenStore getProgressTracker() {
        if (progressTracker == null) {
            progressTracker = new RegistrationTokenStore();
        }
        return progressTracker;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static ErrorMapper createErrorMapper() {
        // A new mapper on each call, bound to the stored application context.
        return new ErrorMapper(context);
    }

    public static String getGigyaKey() {
        return gigyaKey;
    }

    public static NicknameChecker createNicknameChecker() {
        return new NicknameChecker(getContext());
    }

    public static com.alsazo.commenting.CommentService getCommentService() {
        if (commentService == null) {
            // Needs init, through getGigyaSdk; both requests share the one SDK instance and one
            // Gson.
            com.gigya.socialize.android.GSAPI sdk = getGigyaSdk();
            Gson gson = new Gson();
            com.alsazo.commenting.gigya.GigyaCommentRepository repository = new com.alsazo.commenting.gigya.GigyaCommentRepository(
                new com.alsazo.commenting.gigya.request.StreamInfoRequest(sdk,
                    new com.alsazo.commenting.gigya.StreamInfoMapper(gson)),
                new com.alsazo.commenting.gigya.request.CommentsRequest(sdk,
                    new com.alsazo.commenting.gigya.CommentsPageMapper(gson)));

            // Built once; later calls return the same service with the same cache.
            commentService = new com.alsazo.commenting.GigyaCommentService(repository, createCommentCache());
        }
        return commentService;
    }

    private static com.alsazo.commenting.CommentCache createCommentCache() {
        if (cacheFactory == null) {
            cacheFactory = new com.alsazo.commenting.cache.HashMapCache.HashMapCacheFactory();
        }
        // Two separate caches, each created with the same timeout from getCacheTimeoutMillis.
        return new com.alsazo.commenting.CommentCache(
            cacheFactory.create(new com.alsazo.commenting.cache.CacheFactory.CacheConfig(getCacheTimeoutMillis())),
            cacheFactory.create(new com.alsazo.commenting.cache.CacheFactory.CacheConfig(getCacheTimeoutMillis())));
    }

    private static long getCacheTimeoutMillis() {
        // One hour is 3,600,000 milliseconds.
        return TimeUnit.HOURS.toMillis(1);
    }

    public static boolean isClassAvailable(String name) {
        try {
            // Class.forName also initialises the class when it is found. Only
            // ClassNotFoundException is caught, so other loading errors propagate.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }
}
