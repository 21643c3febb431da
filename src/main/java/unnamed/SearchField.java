package unnamed;

/**
 * A widget for controlling search engines in the toolbar.
 */
public class SearchField extends TitleBar {

  /** prefix if a search field is an URL field */
  private static String wwwPrefix = "www.";

  /** URL to google search */
  private static String googleSearchUrl = "http://google.com/search?q=";

  /** prefixes to compare */
  private static String httpsUpperPrefix = "HTTPS://";
  private static String httpsPrefix = "https://";
  private static String httpUpperPrefix = "HTTP://";
  private static String httpPrefix = "http://";

  /** the actual input text field */
  TextEditor textField;

  /** use this fields style */
  FontMetrics fieldStyle;

  /** toggles this field between URL and regular search field mode */
  boolean urlMode;

  /** image to show when field is in normal mode */
  Bitmap normalImage;

  /** image to show when field is selected */
  Bitmap selectedImage;

  /** default image shown in an empty search field */
  Bitmap defaultImage;

  /** hint icon */
  Bitmap hintImage;

  /** arrow or magnification image shown next to the field */
  Bitmap arrowImage = null;

  /** animation applied to selection images */
  Animation slideAnimation;

  /**
   * A null value makes submit and performSearch use the built-in search URL.
   */
  String baseUrl;

  /** confirmation dialog */
  PopupDialog pendingRequest = null;

  /** last used search value */
  private String currentText = XmlConstants.emptyString;

  /** the search engine parameter */
  private final String searchEngine;

  /** index used to pick the background image */
  private int variantIndex;

  private String imageKey;

  /**
   * This is set only for the URL field, and it is placed in front of the scheme when opening.
   */
  private String urlPrefix;

  private final KeyPredicate handler;

  /** standard image*/
  private static String urlBoxImagePath =
      "/" + "search" + "/" + "urlBox.png";

  /** image shown for selected field */
  private static String urlBoxSelectedImagePath =
      "/" + "search" + "/" + "urlBoxSelected.png";

  /** arrow image shown next to url-box */
  private static String arrowImagePath =
      "/" + "search" + "/" + "arrow.png";

  /** standard image shown in editing mode */
  private static String searchBoxImagePath =
      "/" + "search" + "/" + "searchBox.png";

  /** image shown when selected for editing */
  private static String searchBoxSelectedImagePath =
      "/" + "search" + "/" + "searchBoxSelected.png";

  /** magnification image shown next to a search field */
  private static String magnificationImagePath =
      "/" + "search" + "/" + "magnification.png";

  /** baseUrl-specific image shown next to a search field */
  private static String searchImagePath =
      "/" + "search" + "/" + AppConfig.googleLogoImage;

  /** default image shown next to a search field */
  private static String searchFieldDefaultImagePath =
      "/" + "search" + "/" + "searchFieldDefaultImage.png";

  /**
   * Create a search field.
   * 
   * @param baseUrl the base url to use 
   * @param imageKey the identifying key of the assigned image
   * @param hintPath path to the hint image to display
   * @param engine the type of the search field
   * @param variantIndex the index for the relevant background image
   * @return the new search field
   */
  public static SearchField create(
      String baseUrl, String imageKey, String hintPath, String engine,
      int variantIndex) {
    return new SearchField(
        baseUrl, imageKey, hintPath, engine, variantIndex);
  }

  /**
   * Create a url field.
   * 
   * @param imageKey the identifying key of the assigned image
   * @param variantIndex the index for the relevant background image
   * @param urlPrefix prefix for URLs
   * @return the new URL field
   */
  public static SearchField create(
      String imageKey, int variantIndex, String urlPrefix) {
    return new SearchField(imageKey, variantIndex, urlPrefix);
  }

  /**
   * Create a search field with the given hint icon.
   * 
   * @param baseUrl the base url to use
   * @param imageKey the identifying key of the assigned image
   * @param iconPath path to the hint icon
   * @param engine String for search engine parameter
   * @param variantIndex Index used to retrieve a suitable background image
   */
  private SearchField(
      String baseUrl, String imageKey, String iconPath, String engine,
      int variantIndex) {
    super.selectedIndex = -1;
    this.baseUrl = baseUrl;
    this.searchEngine = engine;
    // key used to pick the background image
    this.imageKey = imageKey;
    this.variantIndex = variantIndex;
    // imageKey and variantIndex must be assigned before this call, since loadBackground reads
    // them.
    loadBackground();
    fieldStyle = AppManager.getInstance().getFontFactory().createFont(
        2, 1024, TextUtils.pickSize(12));
    textField = new TextEditor(
        Resources.getInstance().getInt(19),
        fieldStyle, 0, XmlConstants.emptyString);
    // urlMode is still false here, so this only clears the editor.
    resetText(true);
    // load standard image from resources to show in editing mode
    normalImage = Resources.getInstance().loadImage(searchBoxImagePath, normalImage);
    // load image to show when selected for editing
    selectedImage = Resources.getInstance().loadImage(
        searchBoxSelectedImagePath, selectedImage);
    // load magnification image
    arrowImage = Resources.getInstance().loadImage(magnificationImagePath, arrowImage);

    // load the search-specific image, falling back to the default image
    try {
      // A logo name different from XmlConstants.emptyString selects the search-specific image, and
      // a missing image falls back to the default one. An exception leaves defaultImage as loaded
      // so far.
      if (!AppConfig.googleLogoImage.equals(XmlConstants.emptyString))
        defaultImage = Resources.getInstance().loadImage(searchImagePath, defaultImage);
      else {
        if (AppConfig.googleLogoImage.equals(XmlConstants.emptyString))
          defaultImage = Resources.getInstance().loadImage(searchFieldDefaultImagePath, defaultImage);
      }
      if (defaultImage == null) {
        defaultImage = Resources.getInstance().loadImage(searchFieldDefaultImagePath, defaultImage);
      }
    } catch (Exception e) {
      // ignore
    }
    try {
      // The hint image is optional. A null path, a path equal to XmlConstants.emptyString, a
      // failed lookup or a resource of another type leaves it null, and paint then skips it.
      if (iconPath != null && !XmlConstants.emptyString.equals(iconPath)) {
        hintImage = ((ImageResource) ServiceRegistry.getInstance()
                    .getPortalService().getContentManager().getResources().find(iconPath))
                .loadImage();
      }
    } catch (Exception e) {
      hintImage = null;
    }
    enabled = false;
    super.color = -1;
    textField.setCursorBlink(false);
    urlMode = false;
    // The handler is built last so it gets a fully set-up field, and createModel returns this same
    // instance every time.
    handler = new KeyActionHandler(this);
  }

  /**
   * Create a URL field.
   * 
   * @param imageKey the identifying key
   * @param variantIndex index used to retrieve a suitable background image
   * @param urlPrefix prefix for URLs
   */
  private SearchField(String imageKey, int variantIndex, String urlPrefix) {
    super.selectedIndex = -1;
    // engine is set to null for the URL field
    searchEngine = null;
    this.imageKey = imageKey;
    this.variantIndex = variantIndex;
    this.urlPrefix = urlPrefix;
    loadBackground();
    fieldStyle = AppManager.getInstance().getFontFactory().createFont(
        2, 1024, TextUtils.pickSize(12));
    textField = new TextEditor(
        Resources.getInstance().getInt(20),
        fieldStyle, 0, XmlConstants.emptyString);
    // urlMode is set only at the end of this constructor, so resetText(true) just clears and the
    // www prefix is added explicitly below. currentText starts as that prefix.
    resetText(true);
    textField.appendText(wwwPrefix, false);
    currentText = wwwPrefix;
    normalImage = Resources.getInstance().loadImage(urlBoxImagePath, normalImage);
    selectedImage = Resources.getInstance().loadImage(urlBoxSelectedImagePath, selectedImage);
    // Without this flag arrowImage stays null, and paint draws no arrow in URL mode.
    if (Resources.getInstance().isFlagEnabled(SettingsRegistry.FLAG_URL_ARROW)) {
      arrowImage = Resources.getInstance().loadImage(arrowImagePath, arrowImage);
    }
    enabled = false;
    super.color = -1;
    textField.setCursorBlink(false);
    urlMode = true;
    handler = new KeyActionHandler(this);
  }

  /** {@inheritDoc} */
  @Override
  public void refresh() {
    // Each image is reloaded from the path it recorded, with the current instance passed along.
    loadBackground();
    if (normalImage != null) {
      normalImage = Resources.getInstance().loadImage(
          normalImage.getSourceUrl(), normalImage);
    }
    if (selectedImage != null) {
      selectedImage = Resources.getInstance().loadImage(
          selectedImage.getSourceUrl(), selectedImage);
    }
    if (textField != null) {
      textField.setMaxWidth(
          Resources.getInstance().getInt(
              urlMode ? 20 : 19));
      // The text is written back after the width change so the editor takes it under the new
      // limit.
      setText(textField.getText());
    }
    // The animation is rebuilt with zero duration so the current expanded state shows at once.
    // Without a valid license the old animation is kept.
    if (MainController.hasValidLicense()) {
      if (arrowsVisible) {
        slideAnimation = new Animation(null, selectedImage, 0, null);
      } else {
        slideAnimation = new Animation(
            selectedImage, null, 0, slideAnimation);
      }
    }
  }

  /**
   * Load background image according to imageKey and variantIndex.
   */
  private void loadBackground() {
    // variantIndex must be non-negative. The remainder then lies in 0 to 2, e.g. 7 gives 1, and
    // the same index picks from TITLEBAR_FRAMES when the keyed frame is missing.
    int variant = variantIndex % 3;
    background = Resources.getInstance().loadImage(
        TitleBar.getTitlebarFrame(imageKey, variant), background);
    if (background == null) {
      background = Resources.getInstance().loadImage(
          TitleBar.TITLEBAR_FRAMES[variant], background);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void paint(RenderSink sink) {
    if (!collapsed) {
      sink.drawImage(background, screenX, screenY, 144);
      // In search mode the box is shifted right by an extra resource offset compared with URL
      // mode.
      int slideOffset;
      if (urlMode) {
        slideOffset =
            Resources.getInstance().getInt(SettingsRegistry.KEY_FIELD_X);
      } else {
        slideOffset = Resources.getInstance().getInt(
            SettingsRegistry.KEY_FIELD_X) + Resources.getInstance().getInt(18);
      }
      int yOffset = screenY + Resources.getInstance().getInt(SettingsRegistry.KEY_FIELD_Y);
      
      // paint field box
      sink.drawImage(normalImage, screenX + slideOffset, yOffset, 
    		  144);
      // paint selection animation
      if (slideAnimation != null) {
    	  slideAnimation.paint(sink, screenX + slideOffset, yOffset);
      }
      // paint magnification image
      if (arrowImage != null) {
        // The icon is placed from KEY_FIELD_X alone, without the search-mode shift applied to the
        // box.
        sink.drawImage(
            arrowImage, 
            screenX +
            Resources.getInstance().getInt(SettingsRegistry.KEY_FIELD_X) +
            Resources.getInstance().getInt(SettingsRegistry.KEY_ICON_X),
            screenY + Resources.getInstance().getInt(SettingsRegistry.KEY_ICON_Y),
            144);
      }
      // paint text field
      textField.paint(sink, 
          screenX + slideOffset + 4, yOffset + Resources.getInstance().getInt(21));
      
      // paint baseUrl-specific image if text field is empty and no arrow is visible
      if (!arrowsVisible && !urlMode && textField.isEmpty()) {
    	// paint baseUrl-specific image
        sink.drawImage(defaultImage, screenX + slideOffset + normalImage.getWidth(),
            yOffset + normalImage.getHeight() / 2 -
            defaultImage.getHeight() / 2,
            160);
      // paint hint image
    	  if (hintImage != null) {
    		  // This block runs only in search mode, when not expanded and with empty text. The
    		  // engine image above is centred on the box height, e.g. a box of 30 and an image of
    		  // 10 give yOffset + 10.
    		  sink.drawImage(
    				  hintImage, 
    				  screenX + slideOffset + 4, 
    				  yOffset + 1, 
    				  144);
    	  }
      }
    } else {
      paintCollapsed(sink);
    }
  }

  /** {@inheritDoc} */
  
  @Override
  public KeyPredicate createModel() {
    return handler;
  }

  /**
   * Submit the entered text. Depending on the URL mode either a URL is opened in a browser or a
   * search query is issued. If a prompt text is available, a confirmation dialog is shown first.
   */
  void submit() {
    // Nothing is submitted for empty text or for text exactly equal to the www prefix.
    String url;
    String text = textField.getText();
    // skip empty input and the bare www prefix
    if ((text.length() > 0) && (0 != wwwPrefix.compareTo(text))) {
      if (urlMode) {
        // add "http://" when not present
        if ((!text.startsWith(httpPrefix) && !text.startsWith(httpUpperPrefix)) &&
            (!text.startsWith(httpsPrefix) && !text.startsWith(httpsUpperPrefix))) {
          url = httpPrefix + text;
        } else {
          url = text;
        }
      } else {
        url = ((baseUrl != null) ? baseUrl : googleSearchUrl) + encodeUrl(text);
      }
      // This URL only feeds the leaving-page check. performSearch rebuilds its own from the field
      // text and, in URL mode, also adds urlPrefix.
      String hostUrl = MainController.getInstance().getPlaylist().getLeavingPage(url);
      // A non-null result means the user must first confirm in a dialog, and both of its commands
      // are given this field.
      if (hostUrl != null) {
        CommandItem cancelNotification = new CommandItem(
            1008, new CallbackAdapter(this),
            1002, new ToggleCommand(this),
            MenuScreen.confirmAction);
        pendingRequest = new PopupDialog(hostUrl, cancelNotification);
        pendingRequest.start();
      } else {
        performSearch(true);
      }
    }
  }

  private void performSearch(boolean confirmed) {
    // Any pending dialog is closed whether or not the search goes ahead, and with confirmed false
    // nothing else happens.
    if (pendingRequest != null) {
      pendingRequest.close();
    }
    if (confirmed) {
      // The URL is taken from the text as it is now, not from the value submit checked.
      String url = this.textField.getText();
      // In search mode the engine parameter is stored as well. The URL field never stores one,
      // since its searchEngine is null.
      if (urlMode) {
        // add "http://" when not present
        if (!url.startsWith(httpPrefix) && !url.startsWith(httpUpperPrefix)
            && !url.startsWith(httpsPrefix) && !url.startsWith(httpsUpperPrefix)) {
          url = httpPrefix + url;
        }
        if (urlPrefix != null) {
          url = urlPrefix + url;
        }
      } else {
        // build search string from the user input
        url = ((baseUrl != null) ? baseUrl : googleSearchUrl) + encodeUrl(url);
        // set current search engine
        ServiceRegistry.getInstance().getPortalService()
            .getSettings().setDataSlot(searchEngine);
      }
      AppManager.getInstance().getNavigator().openPlatformUrl(url);
    }
  }

  /**
   * Returns the given text as encoded URL.
   * 
   * @param text search text
   * @return the encoded URL.
   */
  public static String encodeUrl(String text) {
    // text must not be null. The listed ASCII punctuation, including '%', '-', '.', '_' and '~',
    // is percent-encoded, and the listed non-ASCII characters become their UTF-8 bytes. Everything
    // else is copied unchanged. For example, "a b&ä" gives "a%20b%26%C3%A4", and an existing "%20"
    // becomes "%2520".
    int length = text.length();
    StringBuffer encoded = new StringBuffer(length);
    char ch;
    // loop through all characters
    for (int i = 0; i < length; i++) {
      // encode the current character
      switch (ch = text.charAt(i)) {
        case ' ':
          encoded.append("%20");
          break;
        case '!':
          encoded.append("%21");
          break;
        case '"':
          encoded.append("%22");
          break;
        case '#':
          encoded.append("%23");
          break;
        case '$':
          encoded.append("%24");
          break;
        case '%':
          encoded.append("%25");
          break;
        case '&':
          encoded.append("%26");
          break;
        case '\'':
          encoded.append("%27");
          break;
        case '(':
          encoded.append("%28");
          break;
        case ')':
          encoded.append("%29");
          break;
        case '*':
          encoded.append("%2A");
          break;
        case '+':
          encoded.append("%2B");
          break;
        case ',':
          encoded.append("%2C");
          break;
        case '-':
          encoded.append("%2D");
          break;
        case '.':
          encoded.append("%2E");
          break;
        case '/':
          encoded.append("%2F");
          break;
        case ':':
          encoded.append("%3A");
          break;
        case ';':
          encoded.append("%3B");
          break;
        case '<':
          encoded.append("%3C");
          break;
        case '=':
          encoded.append("%3D");
          break;
        case '>':
          encoded.append("%3E");
          break;
        case '?':
          encoded.append("%3F");
          break;
        case '@':
          encoded.append("%40");
          break;
        case '[':
          encoded.append("%5B");
          break;
        case '\\':
          encoded.append("%5C");
          break;
        case ']':
          encoded.append("%5D");
          break;
        case '^':
          encoded.append("%5E");
          break;
        case '_':
          encoded.append("%5F");
          break;
        case '`':
          encoded.append("%60");
          break;
        case '{':
          encoded.append("%7B");
          break;
        case '|':
          encoded.append("%7C");
          break;
        case '}':
          encoded.append("%7D");
          break;
        case '~':
          encoded.append("%7E");
          break;
        // From here on each character is written as two or three UTF-8 bytes, each as %XX.
        case '\u00a7':
          encoded.append("%C2%A7");
          break;
        case '\u00ac':
          encoded.append("%C2%AC");
          break;
        case '\u00b6':
          encoded.append("%C2%B6");
          break;
        case '\u00bf':
          encoded.append("%C2%BF");
          break;
        case '\u00c0':
          encoded.append("%C3%80");
          break;
        case '\u00c1':
          encoded.append("%C3%81");
          break;
        case '\u00c2':
          encoded.append("%C3%82");
          break;
        case '\u00c3':
          encoded.append("%C3%83");
          break;
        case '\u00c4':
          encoded.append("%C3%84");
          break;
        case '\u00c5':
          encoded.append("%C3%85");
          break;
        case '\u00c6':
          encoded.append("%C3%86");
          break;
        case '\u00c7':
          encoded.append("%C3%87");
          break;
        case '\u00c8':
          encoded.append("%C3%88");
          break;
        case '\u00c9':
          encoded.append("%C3%89");
          break;
        case '\u00ca':
          encoded.append("%C3%8A");
          break;
        case '\u00cc':
          encoded.append("%C3%8C");
          break;
        case '\u00cd':
          encoded.append("%C3%8D");
          break;
        case '\u00ce':
          encoded.append("%C3%8E");
          break;
        case '\u00d1':
          encoded.append("%C3%91");
          break;
        case '\u00d2':
          encoded.append("%C3%92");
          break;
        case '\u00d3':
          encoded.append("%C3%93");
          break;
        case '\u00d4':
          encoded.append("%C3%94");
          break;
        case '\u00d5':
          encoded.append("%C3%95");
          break;
        case '\u00d6':
          encoded.append("%C3%96");
          break;
        case '\u00d8':
          encoded.append("%C3%98");
          break;
        case '\u00d9':
          encoded.append("%C3%99");
          break;
        case '\u00da':
          encoded.append("%C3%9A");
          break;
        case '\u00db':
          encoded.append("%C3%9B");
          break;
        case '\u00dc':
          encoded.append("%C3%9C");
          break;
        case '\u00df':
          encoded.append("%C3%9F");
          break;
        case '\u00e0':
          encoded.append("%C3%A0");
          break;
        case '\u00e1':
          encoded.append("%C3%A1");
          break;
        case '\u00e2':
          encoded.append("%C3%A2");
          break;
        case '\u00e3':
          encoded.append("%C3%A3");
          break;
        case '\u00e4':
          encoded.append("%C3%A4");
          break;
        case '\u00e5':
          encoded.append("%C3%A5");
          break;
        case '\u00e6':
          encoded.append("%C3%A6");
          break;
        case '\u00e7':
          encoded.append("%C3%A7");
          break;
        case '\u00e8':
          encoded.append("%C3%A8");
          break;
        case '\u00e9':
          encoded.append("%C3%A9");
          break;
        case '\u00ea':
          encoded.append("%C3%AA");
          break;
        case '\u00ec':
          encoded.append("%C3%AC");
          break;
        case '\u00ed':
          encoded.append("%C3%AD");
          break;
        case '\u00ee':
          encoded.append("%C3%AE");
          break;
        case '\u00f1':
          encoded.append("%C3%B1");
          break;
        case '\u00f2':
          encoded.append("%C3%B2");
          break;
        case '\u00f3':
          encoded.append("%C3%B3");
          break;
        case '\u00f4':
          encoded.append("%C3%B4");
          break;
        case '\u00f5':
          encoded.append("%C3%B5");
          break;
        case '\u00f6':
          encoded.append("%C3%B6");
          break;
        case '\u00f8':
          encoded.append("%C3%B8");
          break;
        case '\u00f9':
          encoded.append("%C3%B9");
          break;
        case '\u00fa':
          encoded.append("%C3%BA");
          break;
        case '\u00fb':
          encoded.append("%C3%BB");
          break;
        case '\u00fc':
          encoded.append("%C3%BC");
          break;
        case '\u0391':
          encoded.append("%CE%91");
          break;
        case '\u0392':
          encoded.append("%CE%92");
          break;
        case '\u0393':
          encoded.append("%CE%93");
          break;
        case '\u0394':
          encoded.append("%CE%94");
          break;
        case '\u0395':
          encoded.append("%CE%95");
          break;
        case '\u0396':
          encoded.append("%CE%96");
          break;
        case '\u0397':
          encoded.append("%CE%97");
          break;
        case '\u0398':
          encoded.append("%CE%98");
          break;
        case '\u0399':
          encoded.append("%CE%99");
          break;
        case '\u039a':
          encoded.append("%CE%9A");
          break;
        case '\u039b':
          encoded.append("%CE%9B");
          break;
        case '\u039c':
          encoded.append("%CE%9C");
          break;
        case '\u039d':
          encoded.append("%CE%9D");
          break;
        case '\u039e':
          encoded.append("%CE%9E");
          break;
        case '\u039f':
          encoded.append("%CE%9F");
          break;
        case '\u03a0':
          encoded.append("%CE%A0");
          break;
        case '\u03a1':
          encoded.append("%CE%A1");
          break;
        case '\u03a3':
          encoded.append("%CE%A3");
          break;
        case '\u03a4':
          encoded.append("%CE%A4");
          break;
        case '\u03a5':
          encoded.append("%CE%A5");
          break;
        case '\u03a6':
          encoded.append("%CE%A6");
          break;
        case '\u03a7':
          encoded.append("%CE%A7");
          break;
        case '\u03a8':
          encoded.append("%CE%A8");
          break;
        case '\u03a9':
          encoded.append("%CE%A9");
          break;
        case '\u03ac':
          encoded.append("%CE%AC");
          break;
        case '\u03ad':
          encoded.append("%CE%AD");
          break;
        case '\u03ae':
          encoded.append("%CE%AE");
          break;
        case '\u03af':
          encoded.append("%CE%AF");
          break;
        case '\u03b0':
          encoded.append("%CE%B0");
          break;
        case '\u03b1':
          encoded.append("%CE%B1");
          break;
        case '\u03b2':
          encoded.append("%CE%B2");
          break;
        case '\u03b3':
          encoded.append("%CE%B3");
          break;
        case '\u03b4':
          encoded.append("%CE%B4");
          break;
        case '\u03b5':
          encoded.append("%CE%B5");
          break;
        case '\u03b6':
          encoded.append("%CE%B6");
          break;
        case '\u03b7':
          encoded.append("%CE%B7");
          break;
        case '\u03b8':
          encoded.append("%CE%B8");
          break;
        case '\u03b9':
          encoded.append("%CE%B9");
          break;
        case '\u03ba':
          encoded.append("%CE%BA");
          break;
        case '\u03bb':
          encoded.append("%CE%BB");
          break;
        case '\u03bc':
          encoded.append("%CE%BC");
          break;
        case '\u03bd':
          encoded.append("%CE%BD");
          break;
        case '\u03be':
          encoded.append("%CE%BE");
          break;
        case '\u03bf':
          encoded.append("%CE%BF");
          break;
        case '\u03c0':
          encoded.append("%CF%80");
          break;
        case '\u03c1':
          encoded.append("%CF%81");
          break;
        case '\u03c2':
          encoded.append("%CF%82");
          break;
        case '\u03c3':
          encoded.append("%CF%83");
          break;
        case '\u03c4':
          encoded.append("%CF%84");
          break;
        case '\u03c5':
          encoded.append("%CF%85");
          break;
        case '\u03c6':
          encoded.append("%CF%86");
          break;
        case '\u03c7':
          encoded.append("%CF%87");
          break;
        case '\u03c8':
          encoded.append("%CF%88");
          break;
        case '\u03c9':
          encoded.append("%CF%89");
          break;
        case '\u03cb':
          encoded.append("%CF%8B");
          break;
        case '\u03cc':
          encoded.append("%CF%8C");
          break;
        case '\u03cd':
          encoded.append("%CF%8D");
          break;
        case '\u03ce':
          encoded.append("%CF%8E");
          break;
        case '\u201a':
          encoded.append("%E2%80%9A");
          break;
        case '\u20ac':
          encoded.append("%E2%82%AC");
          break;
        // Letters, digits and unlisted characters, including other non-ASCII ones, pass through
        // without encoding.
        default:
          encoded.append(ch);
      }
    }
    return encoded.toString();
  }

  /** {@inheritDoc} */
  @Override
  public int getHeight() {
    if (background != null) {
      return background.getHeight();
    }
    // default height without a background image
    return 27;
  }

  /**
   * Reset the text and hint of this search field.
   * 
   * @param hint use hint text if true
   */
  public void resetText(boolean hint) {
    // hint false restores the last kept text. hint true leaves the field empty, or holding just
    // the www prefix in URL mode.
    textField.clear();
    if (!hint) {
      textField.appendText(currentText, false);
    } else if (urlMode) {
      textField.appendText(wwwPrefix, false);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void animateExpanded(boolean expanded, boolean instant) {
    textField.setCursorBlink(expanded);
    if (!expanded) {
      // On collapse the text is kept for resetText(false) unless it equals
      // XmlConstants.emptyString or is only the www prefix.
      if (!XmlConstants.emptyString.equals(textField.getText())
          && !wwwPrefix.equals(textField.getText())) {
        currentText = textField.getText();
      }
    }
    // The animation is rebuilt only on a real state change and with a valid license, and instant
    // skips the 500 ms transition. arrowsVisible is updated either way.
    if (arrowsVisible != expanded) {
      if (MainController.hasValidLicense()) {
        if (expanded) {
          slideAnimation = new Animation(
              null, selectedImage, instant ? 0 : 500, slideAnimation);
        } else {
          slideAnimation = new Animation(
              selectedImage, null, instant ? 0 : 500, slideAnimation);
        }
      }
    }
    arrowsVisible = expanded;
  }

  /**
   * Set the search text.
   * 
   * @param text the search text
   */
  public void setText(String text) {
    // This replaces the editor content, and currentText is left as it was.
    textField.clear();
    textField.appendText(text, false);
  }

  /**
   * Runs the search of the given field.
   */
  static void searchAndStore(SearchField field, boolean confirmed) {
    // This is a static way into the private performSearch for callers outside this class.
    field.performSearch(confirmed);
  }

}
