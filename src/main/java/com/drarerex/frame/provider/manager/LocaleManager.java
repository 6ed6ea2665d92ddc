package com.drarerex.frame.provider.manager;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.util.Locale;

public class LocaleManager {

    // <editor-fold defaultState="collapsed" desc="local class vars >
    private static final String logTag = LocaleManager.class.getSimpleName();
    // </editor-fold>
 
    // <editor-fold defaultState="collapsed" desc="language functions >
    public static Locale getLocale(Context context) {
        String language = getSavedLanguage(context);
        return parseLocale(language);
    }
 
    /**
     * The system language is used only if it appears in app_language_values. Otherwise the default is
     * "en".
     */
    private static String getDefaultLanguage(Context context) {
        String defaultLanguage = getSystemLanguage(context);
        
        String[] languages = context.getResources().getStringArray(R.array.app_language_values);
        for(String language : languages) {
            if(language.equals(defaultLanguage)) { return defaultLanguage; }
        }
        
        return Locale.ENGLISH.getLanguage();
    }
 
    public static String getSystemLanguage(Context context) { return getLocaleFromResources(context.getResources()).getLanguage(); }
    
    public static String getSavedLanguage(Context context) {
        // The default language is recomputed on every read, so it can change until a language is
        // saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("appLanguage", getDefaultLanguage(context));
    }
 
    /**
     * An index at or beyond the array length returns "en".
     */
    public static String getLanguageNameAt(int index) {
        String[] languages = ResourceHelper.getStringArray(R.array.app_languages);
        
        if(index < languages.length) {
            return languages[index];
        } else { return Locale.ENGLISH.getLanguage(); }
    }
    
    public static Locale getLocaleFromResources(Resources resources) {
        Locale locale;
        Configuration config = resources.getConfiguration();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = config.getLocales().get(0);
        } else {
            //noinspection deprecation
            locale = config.locale;
        }
        return locale;
    }
 
    /**
     * "pt-BR" and "pt_BR" both give Locale("pt", "BR"). Parts after the second are ignored, and
     * "en" gives Locale("en").
     */
    public static Locale parseLocale(String language) {
        Locale locale;
        // Handle language-location locale use case
        String[] split = language.split("[-_]");
        if(split.length > 1) {
            locale = new Locale(split[0], split[1]);
        } else { locale = new Locale(language); }
 
        return locale;
    }
    
    /**
     * An unknown name maps to index 0, i.e. the first language code.
     */
    public static int indexOfLanguage(String languageName) {
        String[] languages = ResourceHelper.getStringArray(R.array.app_languages);
        
        int length = languages.length;
        for(int i = 0; i < length; i++) {
            if(languages[i].equals(languageName)) { return i; }
        }
        
        return 0;
    }
    
    public static String getLanguageCodeAt(int index) {
        String[] languages = ResourceHelper.getStringArray(R.array.app_language_values);
        
        // An index at or beyond the array length returns an empty code.
        if(index < languages.length) {
            return languages[index];
        } else { return ""; }
    }
    
    public static String toLanguageCode(String languageName) {
        int index = indexOfLanguage(languageName);
        
        return getLanguageCodeAt(index);
    }
 
    private static void saveLanguage(Context context, String language) {
        // commit writes synchronously, so the next getSavedLanguage sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("appLanguage", language).commit();
    }
    // </editor-fold>
    
    //region context(s)
    
    // <editor-fold defaultState="collapsed" desc="context functions >
    /**
     * Wraps base context with the saved locale
     * @param baseContext context to wrap with a language applied on it
     * @return context configured with the saved language
     */
    public static Context wrapWithSavedLocale(Context baseContext) { return createConfigContext(baseContext, getSavedLanguage(baseContext)); }
 
    /**
     * Saves a new language and applies it to the base context
     * @param baseContext context to wrap with a language applied on it
     * @param language    language ("en", "fr", ...)
     * @return context configured with the given language
     */
    public static Context setNewLocale(Context baseContext, String language) {
        Logger.debug(logTag, "setNewLocale() called with: context = [" + baseContext + "], language = [" + language + "]");
        
        // Saved first, so later wraps with the saved locale pick up the same language.
        saveLanguage(baseContext, language);
        return createLocalizedContext(baseContext, language, true);
    }
 
    /**
     * Create a context that has a resources configuration according to provided language
     * @param context  to wrap with a language applied on it
     * @param language language ("en", "fr", ...)
     * @return context configured with the given language
     */
    private static Context createConfigContext(Context context, String language) {
        return createLocalizedContext(context, language, false);
    }
    // </editor-fold>
    
    // <editor-fold defaultState="collapsed" desc="private functions >
    /**
     * Sets the default locale and creates a context configured with the given language
     * @param context               context to configure
     * @param language              language ("en", "fr", ...)
     * @param updateSystemResources true if the application context resources and {@link Application}
     *                              configuration should be updated as well
     * @return context configured with the given language
     */
    private static Context createLocalizedContext(Context context, String language, boolean updateSystemResources) {
        // Handle language-location locale use case
        String[] split = language.split("[-_]");
        
        Locale locale;
        if(split.length > 1) {
            locale = new Locale(split[0], split[1]);
        } else { locale = new Locale(language); }
        
        // Get resources
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        // Layout direction follows the locale, so right-to-left languages mirror the layout.
        configuration.setLayoutDirection(locale);
        
        // Only when true is the application's shared Resources configuration changed in place.
        if(updateSystemResources) {
            Context appCtx = context.getApplicationContext();
            if(appCtx != null) {
                Resources appResources = appCtx.getResources();
                appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());
            }
        }
        // This will affect the activity resources
        Context localizedContext = context.createConfigurationContext(configuration);
        
        Context appCtxInner = localizedContext.getApplicationContext();
        if(appCtxInner != null) {
            appCtxInner.createConfigurationContext(configuration);
            if(updateSystemResources && appCtxInner instanceof Application) {
                ((Application) appCtxInner).onConfigurationChanged(configuration);
            }
        }
        
        return localizedContext;
    }
    // </editor-fold>
 
    //endregion

}
