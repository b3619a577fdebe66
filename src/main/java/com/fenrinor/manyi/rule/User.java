package com.fenrinor.manyi.rule;

/**
 * 普通用户模式 
 */
public class User {
}
