package com.dalrario.xnbs.bean;

/**
 * The answer to sending an SMS code or a post: only the envelope.
 */
public class SendCodeBean extends BaseResult {
}
