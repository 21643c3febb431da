package unnamed;

public interface ResultListener {
	
	public void onComplete(ListPanel listPanel);

	public void onError(ListPanel listPanel, String message);
	
}
