package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Query_Ent_Form_Config: the field configuration of every form of the company.
 */
public class OutEntFormConfigParam implements Serializable {

    public List<EntFormConfigVo> entFormConfigVos;// 企业表单配置
}
