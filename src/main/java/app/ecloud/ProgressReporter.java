package app.ecloud;

/** Work to run instead of the default, such as the title bar's back action. */
public interface ProgressReporter {
	void execute();
}
