/*
 * Stand-in for the outside framework interface com.strongmvc.orm.hibernate.IGenericDAO, which
 * can't be had: the member the project calls through it.
 */
package com.strongmvc.orm.hibernate;

import java.io.Serializable;
import java.util.List;

public interface IGenericDAO<T, PK extends Serializable> {

	List<T> findAll();
}
