package unnamed;

/**
 * Absolute resource paths of the SVG layouts for the about, exit, update, settings and preview
 * screens. The fields are public and not final, so any class can point a screen at another file at
 * run time.
 */
public final class ResourcePaths {
    public static String aboutSoftwarePath = "/screens/about/aboutSoftware.svg";
    public static String aboutTaCPath = "/screens/about/aboutTaC.svg";
    public static String beforeManualUpdatePath = "/updates/beforeManualUpdate.svg";
    public static String updatingPath = "/updates/updating.svg";
    public static String exitQuestionPath = "/screens/exitQuestion.svg";
    public static String optionalUpgradePath = "/updates/optionalUpgrade.svg";
    public static String mandatoryUpgradePath = "/updates/mandatoryUpgrade.svg";
    public static String roamingInfoPath = "/updates/roamingInfo.svg";
    public static String roamingAskQuestionPath = "/updates/roamingAskQuestion.svg";
    public static String updateErrorNoSpacePath = "/updates/updateErrorNoSpace.svg";
    public static String silentUpdateErrorNoSpacePath = "/updates/silentUpdateErrorNoSpace.svg";
    public static String registrationErrorNoSpacePath = "/updates/registrationErrorNoSpace.svg";
    public static String updateErrorPath = "/updates/updateError.svg";
    public static String blockedStatePath = "/updates/blockedState.svg";
    public static String noCoveragePath = "/updates/noCoverage.svg";
    public static String settingsSavedPopupPath = "/screens/settings/popup_settings_saved.svg";
    public static String settingsSaveQuestionPath = "/screens/settings/popup_settings_save_question.svg";
    public static String settingsLanguagePath = "/screens/settings/settingsLanguage.svg";
    public static String settingsContentUpdatesPath = "/screens/settings/settingsContentUpdates.svg";
    /**
     * Preview layouts are split by media type: audio with or without an image, image, streaming
     * and video.
     */
    public static String previewAudioWithImagePath = "/preview/preview_audio_with_image.svg";
    public static String previewAudioPath = "/preview/preview_audio.svg";
    public static String previewImagePath = "/preview/preview_image.svg";
    public static String previewStreamingPath = "/preview/preview_streaming.svg";
    public static String previewVideoPath = "/preview/preview_video.svg";
}
