/*
 * Read-only holder for two lists of Project, free_project and pro_project.
 */
package com.fenrinor.manyi.server.Bean;

import java.util.List;

public class ProjectList {
	List<Project> free_project;
	List<Project> pro_project;

	public List<Project> getFree_project() {
		return free_project;
	}

	
	public List<Project> getPro_project() {
		return pro_project;
	}

	
}
