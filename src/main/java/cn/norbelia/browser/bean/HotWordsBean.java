package cn.norbelia.browser.bean;

/**
 * One hot search word from the server.
 */
public class HotWordsBean {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
