/*
 * Orders projects by time, descending; e.g. times 200 and 100 compare as -1, so 200 comes first.
 */
package com.fenrinor.manyi.utils;

import com.fenrinor.manyi.server.Bean.Project;

import java.util.Comparator;

final class ProjectTimeComparator implements Comparator<Project>{

	@Override
	public final int compare(Project lhs, Project rhs) {
		long p1=lhs.getTime(),p2=rhs.getTime();
		if(p1<p2){
			return 1;
		}else if(p1==p2){
			return 0;
		}else{
			return -1;
		}
	}
	
}
