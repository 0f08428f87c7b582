package unnamed;

/**
 * A card display vo as the value providers read it: each of their bases takes it under its own
 * name. CardAccountDisplayVo implements it.
 */
public interface BaseDisplayVo extends DisplayAccountModel, TemplateSource {
}
