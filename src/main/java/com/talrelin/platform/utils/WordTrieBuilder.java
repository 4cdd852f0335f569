/*
 * Builds a character trie of nested HashMaps from a set of words. Each node maps a Character to
 * its child node and holds "isEnd", which is "1" where some word ends and "0" otherwise. buildTrie
 * replaces the root on each call and returns it. Exceptions during insertion are printed rather
 * than thrown.
 */
package com.talrelin.platform.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WordTrieBuilder {
    /**
     * 編碼
     */
    private String ENCODING = "UTF-8";
    /**
     * 字典树
     */
    public HashMap sensitiveWordTrieRoot;

    /**
     * 通过词库构造词典树
     * @param wordLibrary 词库
     * @return 词典树
     */
    public Map buildTrie(Set<String> wordLibrary){
        try {
            insertWords(wordLibrary);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sensitiveWordTrieRoot;
    }

    /**
     * 将关键词库中的词加入到词典树中
     */
    private void insertWords(Set<String> wordLibrary){
        // The root gets no "isEnd" entry; only the nodes below it do.
        sensitiveWordTrieRoot = new HashMap(wordLibrary.size());
        for (String keyWord0 : wordLibrary) {
            Map nowNode = sensitiveWordTrieRoot;
            for (int i = 0; i < keyWord0.length(); i++) {
                char keyChar = keyWord0.charAt(i);
                // Child keys are boxed Characters and the flag key is the String "isEnd", so the
                // two kinds of key never collide.
                Object wordMap = nowNode.get(keyChar);
                if (wordMap != null) {
                    nowNode = (Map) wordMap;
                } else {
                    Map newNode = new HashMap();
                    newNode.put("isEnd", "0");
                    nowNode.put(keyChar, newNode);
                    nowNode = newNode;
                }
                // Existing nodes are never reset to "0", so word order does not matter. With "abc"
                // and "ab", the node for b ends with "1" whichever word is inserted first, and the
                // node for c also holds "1".
                if (i == keyWord0.length() - 1) {
                    nowNode.put("isEnd", "1");
                }
            }
        }
    }


}
