package com.fenrinor.manyi.server.Bean;

/**
 * Element of the plan category list; no field of it is read.
 */
public class PlanCategory {
}
