package com.na517.publiccomponent.applicationForm.model;

import java.io.Serializable;

/**
 * Request of Query_Application_Info.
 */
public class InApplicationInfoVo implements Serializable {

}
