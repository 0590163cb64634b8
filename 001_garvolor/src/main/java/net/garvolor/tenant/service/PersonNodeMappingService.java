package net.garvolor.tenant.service;

import org.springframework.stereotype.Service;

@Service
public interface PersonNodeMappingService {

}
