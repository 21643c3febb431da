package unnamed;

public interface MessageListener2 {
   void onMessage(String sender);
}
