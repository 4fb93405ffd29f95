package ect.emessager.esms.ui;

/**
 * Reports a saved security question and closes the screen.
 */
class FWConfirmationHandler extends AnswerHandler {

    FWConfirmationHandler(FWConfirmationActivity owner) {
        super(owner);
    }
}
