/*
 * Callback pair, told when a ListPanel page is hidden or shown.
 */
package unnamed;

public interface ResultListener {
	
	public void onPageHidden(ListPanel listPanel);

	public void onPageShown(ListPanel listPanel, String contentId);
	
}
