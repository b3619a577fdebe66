package com.fenrinor.manyi.rule;

/**
 * Vip模式
 */
public class Viper{
}
