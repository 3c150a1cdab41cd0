package com.dorvilio;

class QrGenerateRunnable implements Runnable {
	final GenerateQrClickListener clickListener;

	QrGenerateRunnable(GenerateQrClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// Builds receiverUrl + user name + "/" + currency + "/" + amount. For example, currency CNY
		// and amount 10 end in "/CNY/10".
		String qrurl = new StringBuilder().append(APP.receiverUrl).append(APP.getInstance().getCurrentUser().getName()).append("/")
				.append(clickListener.activity.currencySpinner.getSelectedItem()).append("/").append(clickListener.activity.amountInput.getText().toString()).toString();
		clickListener.activity.generateQrCode(qrurl);
	}
}
