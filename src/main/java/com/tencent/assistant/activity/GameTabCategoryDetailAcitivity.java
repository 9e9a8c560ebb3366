package com.tencent.assistant.activity;

/**
 * The category detail screen opened from the game tab (its page id follows preActivityTagName).
 */
public class GameTabCategoryDetailAcitivity extends SoftwareTabCategoryDetailActivity {
}
