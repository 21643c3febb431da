package unnamed;

import java.util.Hashtable;

public interface ResponseListener {

    public void onResponse(String baseUrl, Hashtable mainMenuPageContent, int fetchStructureFromUrl);

    public void onFailure(String error);

    public void onSuccess();

    public void onCancel();

    public void onMessage(String message);

}
