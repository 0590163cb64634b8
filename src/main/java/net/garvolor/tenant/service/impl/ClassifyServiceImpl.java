/*
 * Serves classification records as plain pages and as a JSON tree. The tree starts from records
 * with a null parent; each level below is fetched by parent ID, and getChildren recurses until a
 * node has no children. Nodes are maps with id, text and children, and only root nodes carry
 * iconCls "icon-folder".
 */
package net.garvolor.tenant.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.tenant.entity.Classify;
import net.garvolor.tenant.repository.ClassifyRepository;
import net.garvolor.tenant.service.ClassifyService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("classifyService")
public class ClassifyServiceImpl implements ClassifyService {

    @Autowired
    private ClassifyRepository classifyRepository;

    @Override
    public Page<Classify> getPageList(int page, int rows) {
        // Page numbers below 1 are clamped to 1, so both 0 and -3 return the first page.
        if (page < 1) {
            page = 1;
        }
        Pageable pageable = new PageRequest(page - 1, rows);
        return classifyRepository.findAll(pageable);
    }

    /**
     * The whole tree list is serialized again after each root, so the result is the last
     * successful serialization. With no roots the result stays "[]". A serialization failure is
     * printed, and the previous string is kept. One repository query runs for each node.
     */
    @Override
    public String getTree() {
        List<Classify> roots = classifyRepository.findByParentIdisNull();
        String json = "[]";
        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();
        for (Classify pcfy : roots) {
            ObjectMapper mapper = new ObjectMapper();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            List<Classify> cfyList = classifyRepository.findByParentId(pcfy.getId());
            for (Classify classify : cfyList) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("id", classify.getId());
                map.put("text", classify.getName());
                map.put("children", getChildren(classify.getId()));
                list.add(map);
            }
            HashMap<String, Object> pNode = new HashMap<String, Object>();
            pNode.put("id", pcfy.getId());
            pNode.put("text", pcfy.getName());
            pNode.put("iconCls", "icon-folder");
            pNode.put("children", list);
            tree.add(pNode);
            try {
                json = mapper.writeValueAsString(tree);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Works depth-first: each child's subtree is built before its next sibling. A leaf gets an
     * empty list, never null. The recursion only ends if the parent links form no cycle.
     */
    public List<Map<String, Object>> getChildren(String id) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Classify> cfyList = classifyRepository.findByParentId(id);
        if (cfyList.size() > 0) {
            for (Classify classify : cfyList) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("id", classify.getId());
                map.put("text", classify.getName());
                map.put("children", getChildren(classify.getId()));
                list.add(map);
            }
            return list;
        } else {
            return list;
        }
    }
}
