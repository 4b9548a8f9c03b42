package jp.co.ixvano.docomo_WiFi.preinstall;

public final class AppSingleton extends AbstractBase{

	private final static AppSingleton INSTANCE = new AppSingleton();

	private AppSingleton(){
	}

	public static AppSingleton getInstance() {
		return INSTANCE;
	}
}
