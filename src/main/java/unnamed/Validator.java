package unnamed;

public interface Validator {
	public boolean validate();
}
