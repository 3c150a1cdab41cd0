package com.dorvilio;

class DownloadFileTask implements Runnable {
	final APP app;

	DownloadFileTask(APP app) {
		this.app = app;
	}

	@Override
	public void run() {
		// Saves whatever APP.appDownloadUrl points to under the file name down.png.
		app.saveQrCode(APP.appDownloadUrl, "down.png");
	}
}
