/*
 * Plain holder whose public fields are set once by the constructors and then read by whatever
 * handles the message. The six-argument constructor behaves like the seven-argument one with
 * isNotification set to false, so both fill every field the same way.
 */
package com.welnozo.framework;

/**
 * What AppServices hands its handler: the texts, the button titles (null for no button), the url
 * that a button opens (the product ID for in-app dialogs) and whether it is a notification.
 */
public class DialogMessage {

	public String title;
	public String msg;
	public String buttonOk;
	public String buttonCancel;
	public String buttonNeutral;
	public String url;
	public boolean isNotification;

	public DialogMessage(String title, String msg, String buttonOk, String buttonCancel,
			String buttonNeutral, String url) {
		this(title, msg, buttonOk, buttonCancel, buttonNeutral, url, false);
	}

	public DialogMessage(String title, String msg, String buttonOk, String buttonCancel,
			String buttonNeutral, String url, boolean isNotification) {
		this.title = title;
		this.msg = msg;
		this.buttonOk = buttonOk;
		this.buttonCancel = buttonCancel;
		this.buttonNeutral = buttonNeutral;
		this.url = url;
		this.isNotification = isNotification;
	}
}
