package unnamed;

public interface DetailsListener {
   /**
    * Receives a new details string from whatever it is registered with.
    */
   void setDetails(String details);
}
