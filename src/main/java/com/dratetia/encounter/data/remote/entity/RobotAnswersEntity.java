/*
 * Response with a heading and the list of answers for one robot question.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

/**
 * 机器人问题对应的答案列表
 */

public class RobotAnswersEntity extends BaseEntity {
    public String heading;
    public ArrayList<String> answers;
}
