package com.cynonor.propertymaster.bean;

/**
 * A notice (HelpDocument/Gets); the list hands the whole bean as JSON to the detail screen.
 */
public class ProclamationBean {

    /**
     * The notice's category; only its Name is kept.
     */
    private CataLogBean CataLog;
    private String Title;
    private String Content;
    private String CreateTime;
    /**
     * Every field here travels to the detail screen inside the bean's JSON, so a field added here
     * goes along too.
     */
    private String HeadFigure;

    public CataLogBean getCataLog() {
        return CataLog;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getHeadFigure() {
        return HeadFigure;
    }

    public static class CataLogBean {

        private String Name;

        public String getName() {
            return Name;
        }
    }
}
