package unnamed;

import java.util.Hashtable;

import ODP.parsing.plugin.userdialog.StartApplicationCommand;

public class ServiceConfig extends OdpUrlHandler {

	private static String appKey = "app";

	private static String urlKey = "url";

	private static String vendorKey = "vendor";

	private static String nameKey = "name";

	private static String httpsPrefix = "https://";

	private static String httpPrefix = "http://";

	private ServiceConfig() {
	}

	public static ServiceConfig getInstance() {
		if (instance == null) {
			instance = new ServiceConfig();
		}
		return instance;
	}

	protected String getParamKey() {
		return appKey;
	}

	public String getTypeName() {
		return getParamKey();
	}

	public Hashtable parseParams(String data) {
		Hashtable params = parseQuery(data, true);
		// Any missing, empty or undecodable field yields null rather than a partial table.
		if (params.size() == 0) {
			return null;
		}

		String value = (String) params.get(nameKey);
		if ((value == null) || (value.length() <= 0)) {
			return null;
		}

		String name = GraphicsUtil.decode(value);
		if (name == null) {
			return null;
		}
		params.put(nameKey, name);

		value = (String) params.get(vendorKey);
		if ((value == null) || (value.length() <= 0)) {
			return null;
		}

		String vendor = GraphicsUtil.decode(value);
		if (vendor == null) {
			return null;
		}
		params.put(vendorKey, vendor);

		value = (String) params.get(urlKey);
		if ((value == null) || (value.length() <= 0)) {
			return null;
		}
		value = GraphicsUtil.decode(value);
		if (value == null) {
			return null;
		}
		if (!value.toLowerCase().startsWith( httpPrefix ) && 
			!value.toLowerCase().startsWith( httpsPrefix )) {
			value = new StringBuffer().append( httpPrefix ).
				append(value).toString();
		}
		params.put(urlKey, value);

		return params;
	}
	
	public void execute(SmsMessage message, CommandAction whenDone) {
		if (message == null) {
			remove(this);
			return;
		}
		String type = message.getType();
		if (type != getTypeName()) {
			remove(this);
			return;
		}

		Hashtable params = message.getParams();
		String name = (String) params.get(nameKey);
		String vendor = (String) params.get(vendorKey);
		String url = (String) params.get(urlKey);
		// The first argument joins vendor and name with a comma: vendor X and name Y give "X,Y".
		StartApplicationCommand cmd = new StartApplicationCommand(new StringBuffer()
				.append(vendor).append(',').append(name).toString(), url);
		cmd.execute();

		add(this);
	}
	
	private static ServiceConfig instance;
}
