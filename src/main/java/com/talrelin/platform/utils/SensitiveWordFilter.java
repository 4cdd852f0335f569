package com.talrelin.platform.utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {
    /**
     * 最小匹配规则
     */
    public static int minMatchType = 1;

    /**
     * 字典树
     */
    private Map sensitiveWordTrie = null;


    /**
     * Any times of 1 or less returns str0 once.
     */
    private String repeatString(String str0, int times){
        String str1 = str0;
        for(int i = 1 ;i < times; i++){
            str1 += str0;
        }
        return str1;
    }

    /**设置字典树*/
    public void setWords(Set<String> sensitiveWordTrie) {
        this.sensitiveWordTrie = (new WordTrieBuilder()).buildTrie(sensitiveWordTrie);
    }

    /**
     * 找出文本中所有敏感词转为字符串Set
     * 用于计算超限违禁次数
     * 取值应设定在[1,2]间
     */
    public Set<String> findWords(String txt, int matchType){
        Set<String> sensiWords = new HashSet<String>();// 敏感词汇集
        for(int i = 0; i < txt.length(); i++){
            // 循环所有字符逐个进行查找
            int length = matchLength(txt, i, matchType);// 获取关键字匹配的长度
            if(length > 0){    // 如果匹配到了，直接把关键词加入敏感词集，然后进行跳步
                sensiWords.add(txt.substring(i, i+length));
                // Skips past a match, so matches never overlap. With "ab" in the trie, "abab"
                // finds it at 0 and again at 2.
                i = i + length - 1;
            }
        }
        return sensiWords;
    }

    /**
     * 替换词库中文本的敏感词为和敏感词同长度的字串
     * @param txt 要检索的文本
     * @param matchType 匹配规则 1：最小匹配 2：最大匹配
     * @param replaceChar 替换字串
     * @return 替换后的字符串
     */
    public String replaceWords(String txt, int matchType, String replaceChar){
        Set<String> sensiWords = findWords(txt,matchType);
        Iterator<String> it = sensiWords.iterator();
        while (it.hasNext()) {
            String sensitiveWord = it.next();
            // Every occurrence of each found word is replaced, and replaceChar repeats once per
            // character, so "*" for a 3-character word gives "***".
            txt = txt.replace(sensitiveWord,repeatString(replaceChar,sensitiveWord.length()));
        }
        return txt;
    }

    /**
     * 检查文本从txtBeginIndex开始的内容是否匹配敏感词库
     * @param txt 文本
     * @param beginIndex 查找起点
     * @param matchType 匹配规则 1：最小匹配 2：最大匹配
     * @return 如果存在，则返回敏感词字符的长度，不存在返回0
     */
    public int matchLength(String txt, int beginIndex, int matchType){
        boolean flag = false; // 敏感词结束标识位：用于敏感词只有1位的情况
        int matchFlag = 0;
        int wordLength = 0; // 最后一个完整敏感词的长度
        // Needs setWords first; with no trie, the lookup throws NullPointerException.
        Map nowMap = sensitiveWordTrie;
        for(int i = beginIndex; i < txt.length(); i++){
            char word = txt.charAt(i);
            nowMap = (Map) nowMap.get(word); //获取指定key
            if(nowMap != null ){ //存在，则判断是否为最后一个
                matchFlag++; //找到相应key，匹配标识+1
                if("1".equals(nowMap.get("isEnd"))){ //如果为最后一个匹配规则,结束循环，返回匹配标识数
                    flag = true;       //结束标志位为true
                    wordLength = matchFlag;
                    // Under rule 1 the scan stops at the first word end. Any other value keeps
                    // walking while the trie has a path.
                    if(minMatchType == matchType){ //最小规则，直接返回,最大规则还需继续查找
                        break;
                    }
                }
            } else { //不存在，直接返回
                break;
            }
        }
        matchFlag = wordLength;
        // Single-character matches are discarded, so one-character words never match.
        if(matchFlag < 2 || !flag) { //长度必须大于等于2，或者没有遇到过结束字符
            matchFlag = 0;
        }
        return matchFlag;
    }
}
