package com.talrelin.platform.bean;

/**
 * Answer of article/getArticle with type=2 (the teacher's videos): the same answer as
 * MasterEssayInfo, which type=1 gives.
 */
public class MasterVideoInfo extends MasterEssayInfo {
}
