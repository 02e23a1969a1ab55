package com.dratetia.encounter.ui.activity;

/**
 * The profession picker of the last registration step (Profile3ActivityNew, request
 * IdentityResult): the same list and answer as ProfessionActivity, opened with nothing chosen yet.
 */
public class ProfessionActivityNew extends ProfessionActivity {
}
