package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.Classify;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface ClassifyService {

    /**
     * Declares a paged listing of Classify records and a tree that is returned as one String
     * rather than as objects.
     */
    Page<Classify> getPageList(int page, int rows);

    String getTree();

}
