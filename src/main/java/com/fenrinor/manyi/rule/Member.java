/*
 * Declares an empty class with no fields or methods.
 */
package com.fenrinor.manyi.rule;

public class Member {
}
