/*
 * Chooses what PayResultHelper.showNoticeDialog shows; NOTICE_OTHER shows nothing.
 */
package ect.emessager.main.payment;

/**
 * PayResultHelper.showNoticeDialog
 */
enum NoticeKind {
	NOTICE_OTHER,
	NOTICE_PAY_RESULT,
	NOTICE_PAY_SUCCESS
}
