package com.dalrario.xnbs.bean;

/**
 * An answer that carries only the envelope.
 */
public class ResultBean extends BaseResult {
}
