package app.ecloud;

public class ApplicationSettingDialog {

	public void init() {
	}

}
