package ect.emessager.esms;

public class MmsRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 516136015813043499L;

    public MmsRuntimeException() {
        super();
    }

    /**
     * @param string String to pass to RuntimeException
     */
    public MmsRuntimeException(String string) {
        super(string);
    }
}
