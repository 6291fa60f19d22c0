package com.alverex.alverex.com.alverex.model;

/**
 * The reply of /api/general/options: the filter and form choices under data.options.
 */
public class OptionsBean {
    private int result;
    private String message;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OptionDetailBean options;

        public OptionDetailBean getOptions() {
            return options;
        }
    }
}
