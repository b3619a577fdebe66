/*
 * Declares an empty class with no fields or methods.
 */
package com.fenrinor.manyi.server.Bean;

public class FitnessRecommend {
}
